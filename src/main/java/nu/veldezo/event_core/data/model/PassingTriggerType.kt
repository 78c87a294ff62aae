/*
 * Enumerates what can trigger a passing; TIMELINE is the only value.
 */
package nu.veldezo.event_core.data.model

enum class PassingTriggerType { TIMELINE }
