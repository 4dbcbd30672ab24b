/*
 * Stand-in for the native library libfiletransmit, the transfer engine under libft_interface.
 * The real engine moves files to and from a server that cannot be had here; the Java code only
 * loads it, so this stand-in exports nothing.
 */
#include <jni.h>
