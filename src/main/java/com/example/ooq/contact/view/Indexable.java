/*
 * Items implement this to report their index string through getIndex.
 */
package com.example.ooq.contact.view;

public interface Indexable {

    String getIndex();

}
