package com.dravetec.microapp.video_player.player.voiceassist

/**
 * The player's voice commands (Alexa on Fire TV); a phone player receives none.
 */
class VoiceAssistController
