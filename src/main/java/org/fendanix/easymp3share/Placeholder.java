/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.fendanix.easymp3share;

class Placeholder {
}
