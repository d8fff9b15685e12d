#!/bin/bash
# Builds the app and runs its Robolectric unit tests: ./build.sh [extra mvn args], e.g. -Dtest=MainActivityTest
# (not -q: it hides the Surefire summary "Tests run: N, Failures: 0, ...")
# Installs Debian's aapt (v1) and the framework resources it links against when they are missing.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q --no-install-recommends aapt android-framework-res
fi
exec mvn -B "$@" test
