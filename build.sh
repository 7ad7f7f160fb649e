#!/bin/sh
# Installs what the build needs from Debian's packages when it is missing, then builds and tests.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update
  $SUDO apt-get install -y aapt android-framework-res
fi
mvn -B verify
