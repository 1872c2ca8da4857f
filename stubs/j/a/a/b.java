// Stand-in for EasyImage's ImageSource (obfuscated name).
package j.a.a;

public enum b { CAMERA, GALLERY, DOCUMENTS }
