package pl.com.obralio.dci.domain

/**
 * What a controllable device is built from: a smart TV on the network or an IR remote.
 */
interface ControllableDeviceParams
