/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.example.ooq.bean;

public class GroupBean {
}
