// Stand-in for ML Kit's cloud feature names (obfuscated name).
package a.e.b.a.h.g;

public enum w2 { CLOUD_DOCUMENT_TEXT_DETECT, CLOUD_TEXT_DETECT }
