/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.lorviren.rentcar.takecar.model.event;

public class CommitOrderFinish {
}
