/*
 * Stand-in for the Kotlin entry point of Firebase (com.google.firebase:firebase-common-ktx), which no registry serves.
 */
package com.google.firebase.ktx

object Firebase
