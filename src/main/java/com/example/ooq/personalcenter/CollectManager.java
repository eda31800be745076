/*
 * Declares an empty class with no fields or methods.
 */
package com.example.ooq.personalcenter;

public class CollectManager {
}
