#!/bin/sh
# Puts the classes of the AARs that Maven copied to target/aars on the class path and compiles the app's and the
# libraries' resources with Debian's aapt v1: every library's R class and the resource APK that Robolectric loads.
set -e
t=$1/target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/aar-res" "$t/lstar" "$t/resources.ap_"
mkdir -p "$t/aar" "$t/aar-res" "$t/classes" "$t/generated-sources/r" "$t/lstar/res/values"
res="" pkgs=""
for f in "$t"/aars/*.aar; do
  n=$(basename "$f" .aar) d="$t/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # unzip answers 11 when a jar has no META-INF to leave out.
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  # media3 is only compiled against; its resources do not compile with aapt v1.
  case $n in media3-*) continue ;; esac
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"; fi
  [ -n "$(ls "$d/res" 2>/dev/null)" ] || continue
  r="$t/aar-res/$n"
  mkdir -p "$r"
  # Folders for API 30 and up name framework resources that API 29's framework-res lacks.
  for sub in "$d"/res/*; do
    case $(basename "$sub") in *-v3[0-9]*) ;; *) cp -r "$sub" "$r/" ;; esac
  done
  # Rewrites of what aapt v1 cannot read as it comes.
  find "$r" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "$r" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res="$res -S $r"
done
# android:lStar (API 31) is read by core's code but missing from API 29's framework-res: a tiny package declares it.
echo '<manifest package="android"/>' > "$t/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$t/lstar/res/values/attrs.xml"
aapt package -f -x -M "$t/lstar/AndroidManifest.xml" -S "$t/lstar/res" -F "$t/lstar/lstar.apk"
pkgs=$(echo $pkgs | tr ' ' '\n' | sort -u | grep -vx androidx.core | tr '\n' ':')
# The committed cc.pelvirio.qmlh.R is the app's R, so aapt writes only the libraries' R classes.
aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" -S "$1/src/main/res" $res \
  -I "$fw" -I "$t/lstar/lstar.apk" -J "$t/generated-sources/r" --custom-package androidx.core \
  --extra-packages "${pkgs%:}" -F "$t/resources.ap_" 2>&1 | grep -v -e 'entry count inconsistent' -e 'beyond type entryCount' || true
[ -f "$t/resources.ap_" ]
