/*
 * Empty class that declares no fields or methods.
 */
package com.zalrezo.pay.model.response;

public class VipHint {
}
