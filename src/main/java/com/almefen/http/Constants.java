/*
 * Declares an empty final class with no members in this package.
 */
package com.almefen.http;

public final class Constants
{
}
