/*
 * Lets an index view fetch the indexable item at a list position.
 */
package com.example.ooq.contact.view;

public interface IndexAdapter {

    Indexable getItem(int position);

}
