/*
 * Declares an empty package-private class in app.core, with no fields or methods.
 */
package app.core;

class EmptyStub {
}
