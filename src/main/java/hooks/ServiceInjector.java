package hooks;

/**
 * The push service's injector (Hilt's SMPFirebaseMessagingService_GeneratedInjector): the service
 * component implements it, and the service casts its component to it before it injects itself.
 */
public interface ServiceInjector {
}
