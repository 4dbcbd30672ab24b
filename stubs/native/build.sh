#!/bin/sh
# Builds the native stand-ins (stubs/native/*.c) into lib<name>.so in the folder given.
set -e
out="$1"
here=$(dirname "$0")
jh="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
for c in "$here"/*.c; do
  name=$(basename "$c" .c)
  gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$name.so" "$c"
done
