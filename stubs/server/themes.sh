#!/usr/bin/env bash
# Makes the theme data the video API stand-in serves (birthday-video-maker/ under the server's
# folder): for each theme a preview MP4 and a zip of what ActivityMakeVideo reads (output.mp4, the
# sample images image1/image2.jpg, the background video bg.mp4 and the FFmpeg command file
# system_log.json), and the API answer birthdayvideomaker.php listing them. Made with Debian's
# ffmpeg at build time, once, so no video is kept in git.
# Argument: the folder to fill.
set -euo pipefail
out=$1
[ -f "$out/birthdayvideomaker.php" ] && exit 0
mkdir -p "$out"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
ff() { ffmpeg -nostdin -hide_banner -loglevel error -y "$@"; }

# theme <id> <name> <background colours> <photo colours> <photo size> <photo position>
theme() {
    local id=$1 name=$2 bg=$3 photos=$4 size=$5 pos=$6 d=$work/$1
    mkdir -p "$d"
    ff -f lavfi -i "gradients=s=360x640:r=10:speed=0.05:$bg" -t 4 -c:v libx264 -preset ultrafast -pix_fmt yuv420p "$d/bg.mp4"
    local i=1
    for c in $photos; do
        ff -f lavfi -i "color=c=$c:s=360x640" -frames:v 1 "$d/image$i.jpg"
        i=$((i + 1))
    done
    # Inputs: 0 and 1 the photos, 2 the background video, 3 the watermark.
    local filter="[0:v]scale=$size,setsar=1,fps=10,format=yuv420p[p0];[1:v]scale=$size,setsar=1,fps=10,format=yuv420p[p1];[p0][p1]concat=n=2:v=1:a=0,fade=t=in:d=0.5[p];[2:v][p]overlay=$pos:shortest=1[v];[v][3:v]overlay=W-w-8:H-h-8[out]"
    local image='{"prefix":["-loop","1","-framerate","10","-t","2","-i"],"postfix":[]}'
    cat > "$d/system_log.json" <<JSON
{"images":[$image,$image],
"initial_inputs":[{"prefix":["-i"],"name":"bg.mp4","postfix":[]},{"prefix":["-i"],"name":"wtr.png","postfix":[]}],
"a":["{system}","$(sed -e 's/concat/{syscon}/g' -e 's/overlay/{logdash}/g' -e 's/setsar/{sarlog}/g' -e 's/fade/{scancode}/g' <<<"$filter")"],
"b":["{dashcode}","[out]"],
"c":["-c:v","libx264","-preset","ultrafast","-pix_fmt","yuv420p"],
"d":["-r","10","-t","4"]}
JSON
    ff -loop 1 -framerate 10 -t 2 -i "$d/image1.jpg" -loop 1 -framerate 10 -t 2 -i "$d/image2.jpg" -i "$d/bg.mp4" \
        -i "$(dirname "$0")/../../src/main/assets/wtr.png" -filter_complex "$filter" -map "[out]" \
        -c:v libx264 -preset ultrafast -pix_fmt yuv420p -r 10 -t 4 "$d/output.mp4"
    cp "$d/output.mp4" "$out/$id.mp4"
    (cd "$d" && jar --create --no-manifest --file "$out/$id.zip" output.mp4 bg.mp4 image1.jpg image2.jpg system_log.json)
    entries+=("{\"name\":\"$name\",\"video_url\":\"https://videoapi.example/birthday-video-maker/$id.mp4\",\"asset_url\":\"https://videoapi.example/birthday-video-maker/$id.zip\",\"assets_size\":$(stat -c %s "$out/$id.zip"),\"duration\":4}")
}

out=$(cd "$out" && pwd)
entries=()
theme balloons "Balloons" "c0=hotpink:c1=purple" "orange gold" "240:426" "(W-w)/2:(H-h)/2"
theme party "Party Night" "c0=navy:c1=teal" "skyblue white" "300:533" "(W-w)/2:24"
(IFS=,; echo "{\"data\":[${entries[*]}]}") > "$out/birthdayvideomaker.php"
