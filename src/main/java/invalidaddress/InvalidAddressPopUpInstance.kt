/*
 * Data-free singleton intent for the invalid-address pop-up.
 */
package invalidaddress

import mvi.ViewIntent

 object InvalidAddressPopUpInstance : ViewIntent
