/*
 * An empty Fragment with no view or behaviour of its own.
 */
package app.world

import androidx.fragment.app.Fragment

class PlaceholderFragment : Fragment()
