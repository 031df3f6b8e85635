/*
 * Gson target for one document attached to a monthly fee plan concern (FeeAttachments). No screen of this
 * program reads its values yet, so it declares none.
 */
package com.dalbenia.kkel.model;

public class MonthlyFeePlanConcernDocumentModel {
}
