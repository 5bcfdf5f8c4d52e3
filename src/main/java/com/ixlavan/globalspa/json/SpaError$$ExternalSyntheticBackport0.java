/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixlavan.globalspa.json;

public final class SpaError$$ExternalSyntheticBackport0 {}
