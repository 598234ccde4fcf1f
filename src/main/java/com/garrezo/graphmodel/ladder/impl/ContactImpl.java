/*
 * Contact node impl; its cType comes from CoilContactImpl.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Contact;

public class ContactImpl extends CoilContactImpl implements Contact {
}
