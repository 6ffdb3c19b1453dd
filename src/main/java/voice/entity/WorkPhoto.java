package voice.entity;

/** A work's photo (only its type is used). */
public class WorkPhoto {
}
