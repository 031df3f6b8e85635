/*
 * One file uploaded as an answer: its name and the path the server stored it under.
 */
package com.dalbenia.kkel.model;

public class AssignmentAttachmentModel extends FilePathModelClass {
}
