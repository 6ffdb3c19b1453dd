package voice.entity;

/** A voice recording (only its type is used). */
public class VoiceRecord {
}
