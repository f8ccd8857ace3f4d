package com.lorviren.common.model;

import java.io.Serializable;

/**
 * Base of the business messages that come inside a push (the JSON "extra" text): each type reads
 * its own fields from it.
 */
public class JpushBaseMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
