package com.example.ooq.bean;

import java.io.Serializable;

/**
 * The avatar block of a login reply. No field of it is read on this device.
 */
public class UserHeadBean implements Serializable {
}
