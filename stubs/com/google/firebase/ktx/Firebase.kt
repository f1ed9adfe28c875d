// Stand-in for the Firebase SDK entry point (com.google.firebase.ktx.Firebase): only what the app
// calls. Firebase Remote Config is not on the build's registries; see remoteconfig/.
package com.google.firebase.ktx

object Firebase
