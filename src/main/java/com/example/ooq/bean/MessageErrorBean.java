/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.example.ooq.bean;

public class MessageErrorBean {
}
