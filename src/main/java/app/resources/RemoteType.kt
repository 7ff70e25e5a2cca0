package app.resources

/** The kinds of device a room's service provider is worked with: a smart TV on the network, an IR remote, or none. */
enum class RemoteType { SMART_TV, INFRA_RED, NONE }
