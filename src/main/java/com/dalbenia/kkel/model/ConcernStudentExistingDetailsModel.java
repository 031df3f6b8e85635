/*
 * Gson target for a student's existing details in a parent concern (ExistingDetails). No screen of this
 * program reads its values yet, so it declares none.
 */
package com.dalbenia.kkel.model;

public class ConcernStudentExistingDetailsModel {
}
