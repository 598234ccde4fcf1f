/*
 * Marks a contact node; adds no members to CoilContact.
 */
package com.garrezo.graphmodel.ladder;

public interface Contact extends CoilContact {
}
