/*
 * Gson target for the parents' salary details of a monthly fee plan concern (FatherMotherSalaryDetails). No screen of this
 * program reads its values yet, so it declares none.
 */
package com.dalbenia.kkel.model;

public class MonthlyFeePlanConcernModel {
}
