/*
 * A fragment that shows the fragment_about_us layout and has no code of its own.
 */
package com.pelterel.sundheebvalikaattii

import androidx.fragment.app.Fragment

class AboutUsFragment : Fragment(R.layout.fragment_about_us)
