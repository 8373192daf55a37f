/*
 * Declares a second empty package-private class in app.core, with no members.
 */
package app.core;

class UnusedStub {
}
