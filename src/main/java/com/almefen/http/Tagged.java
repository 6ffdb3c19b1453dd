/*
 * Declares an empty interface with no methods in this package.
 */
package com.almefen.http;

public interface Tagged
{
}
