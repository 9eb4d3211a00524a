/*
 * Declares MyInvitation, a class with no fields or methods.
 */
package com.caldevo.watchdog.entity

class MyInvitation
