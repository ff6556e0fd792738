package ui

/** What the pal loading screen loads, by the name it is sent as in "extra_load_request". */
enum class LoadRequest {
    PAL,
    UNLOCK
}
