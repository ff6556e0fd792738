package app.sync2

/**
 * Progress of buying and naming a new world, kept in saved state so it survives a restart.
 */
enum class CreateWorldResult {
    Idle,
    CheckingBalance,
    Submitting,
    Unconfirmed,
    RenameFailed,
    Complete,
}
