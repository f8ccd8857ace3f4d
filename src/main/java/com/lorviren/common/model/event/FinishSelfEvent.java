/*
 * Payload-free BaseEvent subtype whose type alone is the signal.
 */
package com.lorviren.common.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class FinishSelfEvent extends BaseEvent {

}
