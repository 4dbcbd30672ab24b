/*
 * Declares a class that has no members at all.
 */
package com.tencent.mm.sdk.message;

public class EmptyStub
{
}
