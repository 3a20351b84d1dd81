/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.beldaria.com.yistudent.bean.event;

public class PublishEvent {
}
