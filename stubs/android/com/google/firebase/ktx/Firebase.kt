// Stand-in for Firebase KTX (com.google.firebase.ktx.Firebase): the object that Kotlin
// extension properties such as Firebase.auth hang from. It holds nothing.
package com.google.firebase.ktx

object Firebase
