/*
 * Gson target for a transport request in a parent concern (TransportRequestDetails). No screen of this
 * program reads its values yet, so it declares none.
 */
package com.dalbenia.kkel.model;

public class TransportConcernModel {
}
