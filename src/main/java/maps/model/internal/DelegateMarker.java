/*
 * Declares an empty package-private interface; InterfaceStub holds a static field of this type.
 */
package maps.model.internal;

interface DelegateMarker {}
