#!/usr/bin/env bash
# The Android part of the Maven build (Maven itself puts no AAR on a class path and has no aapt):
# unpacks each AAR once, puts its classes into target/classes, makes R with Debian's aapt, writes
# Robolectric's test_config.properties, and makes the server stand-in's key, the trust store and
# the hosts file that runs and tests use.
# Arguments: the loopback address of the server stand-in, the key store password.
set -euo pipefail
cd "$(dirname "$0")"
ip=${1:-127.0.0.1}
pass=${2:-changeit}
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=()
pkgs=com.zalrera.videomaker
for a in $(tr ':' '\n' < "$t/aars.txt"); do
    d=$t/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$a" -d "$d"
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'
        done
        if [ -d "$d/res" ]; then
            # aapt v1 does not know some newer resource forms.
            find "$d/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
            find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        if [ -s "$d/R.txt" ]; then
            pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        fi
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"

# The theme videos and zips the server stand-in serves (made once with ffmpeg).
bash stubs/server/themes.sh stubs/server/data/birthday-video-maker

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.obvera.birthdayvideomaker
EOF

# The server stand-in's self-signed key, and a trust store holding its certificate.
if [ ! -f "$t/server.p12" ]; then
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=videoapi.example \
        -ext SAN=dns:videoapi.example,dns:google.com -keystore "$t/server.p12" -storetype PKCS12 \
        -storepass "$pass" -keypass "$pass" >/dev/null 2>&1
    keytool -exportcert -alias server -keystore "$t/server.p12" -storepass "$pass" -file "$t/server.cer" >/dev/null 2>&1
    keytool -importcert -noprompt -alias server -file "$t/server.cer" -keystore "$t/truststore.p12" \
        -storetype PKCS12 -storepass "$pass" >/dev/null 2>&1
fi
printf '%s videoapi.example\n%s google.com\n' "$ip" "$ip" > "$t/hosts"
# Names are looked up afresh each time, so a run can take a name away and give it back.
printf 'networkaddress.cache.ttl=0\nnetworkaddress.cache.negative.ttl=0\n' > "$t/dns.security"
