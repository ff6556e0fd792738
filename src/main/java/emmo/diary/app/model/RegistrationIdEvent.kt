/*
 * Carries one mutable registration id string; equality stays identity-based.
 */
package emmo.diary.app.model

class RegistrationIdEvent(var registrationId: String)
