/*
 * Single no-argument callback that signals an event without passing any data.
 */
package io.aldefen.home

interface HomeEventListener  {
  fun onEvent()
}
