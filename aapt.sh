#!/usr/bin/env bash
# Run by Maven in target/ (generate-sources): unpacks the AARs onto the class paths and makes R
# with Debian's aapt, for the app and for each AAR package that has resources. $1: project root.
set -e
shopt -s nullglob
mkdir -p classes test-classes gen
for a in aar/*.aar test-aar/*.aar; do unzip -qo "$a" -d "${a%.aar}"; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do unzip -qo "$j" -d classes; done
for j in test-aar/*/classes.jar; do unzip -qo "$j" -d test-classes; done
res=() packages=
for d in aar/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        case ":$packages:" in *":$p:"*) ;; *) packages=$packages:$p ;; esac
    fi
done
aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" -S "$1/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages "${packages#:}" -F resources.ap_
