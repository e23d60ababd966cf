/*
 * Lists the states a device registration can be in or end with.
 */
package app.messages.attachments;

/**
 * Outcome of registering this device with the server.
 */
public enum RegistrationState {
    UNREGISTERED,
    REGISTERED,
    TOO_MANY_DEVICES,
    REGISTRATION_FAILED,
}
